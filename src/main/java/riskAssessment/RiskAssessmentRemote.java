package riskAssessment;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * The RiskAssessmentRemote interface allows client applications to access the
 * MATLAB function <code>riskAssessment</code>.
 * 
 * <p>
 * <b>Note:</b> The {@link #dispose} method <b>must</b> be called on each instance
 * when it is no longer needed to ensure that native resources allocated by its
 * class are properly freed.
 *
 */

public interface RiskAssessmentRemote extends Poolable
{ 
    /**
     * Frees resources associated with this remote object.
     * 
     * @throws RemoteException An error has occurred while disposing the object
     */
    public void dispose() throws RemoteException;
    
    
    /**
     * Provides the standard interface for calling the 
     * <code>riskAssessment</code> MATLAB function.
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     *            
     * @return Array of length nargout containing the function outputs.
     *  
     * @throws RemoteException An error has occurred during the function call
     */
    public Object[] riskAssessment(int nargout, Object... rhs) throws RemoteException;
    
    
}
