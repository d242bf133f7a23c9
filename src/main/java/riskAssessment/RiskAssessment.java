package riskAssessment;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The RiskAssessment class provides a Java interface to the MATLAB
 * function <code>riskAssessment</code>.
 * The {@link #dispose} method <b>must</b> be called on a RiskAssessment
 * instance when it is no longer needed to ensure that native resources
 * allocated by this class are properly freed, and the
 * {@link #disposeAllInstances()} method should be called, when all the objects of a certain instance 
 * constructed with RiskAssessment class aren't needed anymore.
 *
 */
public class RiskAssessment extends MWComponentInstance<RiskAssessment>
    implements Serializable
{
    /**
     * Set of all outstanding RiskAssessment instances.
     */ 
    private static final Set<Disposable> sInstances=new HashSet<Disposable>();
    
    /**
     * This one signature limits every call to 6 outputs and 10 inputs, with no varargin or
     * varargout. All three riskAssessment overloads and main share it, so changing it changes them
     * all.
     */
    private static final MWFunctionSignature sRiskAssessmentSignature
        = new MWFunctionSignature(/* max outputs = */         6,
                                  /* has varargout = */       false,
                                  /* function name = */      "riskAssessment",
                                  /* max inputs = */          10,
                                  /* has varargin = */        false);

    
    /**
     * Internal constructor.
     * @param aMCR The MCR instance returned by
     *             {@link RiskAssessmentMCRFactory#newInstance}
     * @throws MWException An error has occurred creating the new object
     */
    private RiskAssessment(MWMCR aMCR) throws MWException {
                                                      
        // The instance is registered only after super(aMCR) returns. A construction that throws
        // therefore leaves nothing in sInstances.
        super(aMCR);
        // The class lock guards the HashSet, which is not thread-safe. dispose and
        // disposeAllInstances take the same lock, so construction on several threads cannot
        // corrupt the registry.
        synchronized(RiskAssessment.class){
            sInstances.add(this);
        }
    }

    /**
     * Constructs a new RiskAssessment instance.
     * @throws MWException An error has occurred during the function call
     */
    public RiskAssessment() throws MWException {
        // This uses the factory's default options, which extract the CTF archive to the cache and
        // load it through the factory's class loader.
        this(RiskAssessmentMCRFactory.newInstance());        
    }


    private static MWComponentOptions getPathToComponentOptions(String path
                                                                ){
        // The same path serves as both the extraction location and the CTF directory source, so
        // the archive is read from and extracted under pathToPackage.
        return new MWComponentOptions(
                                                      new MWCtfExtractLocation(
                                                        path),
                                                      new MWCtfDirectorySource(
                                                        path));
    }
    
    /**
     * Constructs a RiskAssessment instance and points the instance to the 
     * folder specified by pathToPackage. This instance will use this path 
     * at runtime to load CTF archive and shared library files.
     * 
     * @param pathToPackage path to the directory where the CTF
     *                      archive file is to be found.
     * @throws MWException An error has occurred during the function call
     */
    public RiskAssessment(
                                       String pathToPackage
                                       ) throws MWException {
        this(
             RiskAssessmentMCRFactory.newInstance(
             
             getPathToComponentOptions(
                                        pathToPackage)));
    }
    
    /**
     * Constructs a RiskAssessment instance using an existing
     * MWComponentOptions instance.
     * 
     * @param componentOptions previously created MWComponentOptions
     *                         instance.
     * @throws MWException An error has occurred during the function call
     */
    public RiskAssessment(
                                       MWComponentOptions componentOptions) 
        throws MWException {
        this(RiskAssessmentMCRFactory.newInstance(
                                   componentOptions));
    }
    
    /**
     * Frees native resources associated with this object
     */
    @Override
    public void dispose() {
        try {
            // super.dispose sits in try so that the instance leaves sInstances even when native
            // cleanup throws. Otherwise it would stay in the set and be reached again by
            // disposeAllInstances.
            super.dispose();
        } finally {
            synchronized(RiskAssessment.class) {
                sInstances.remove(this);
            }
        }
    }
  
    /**
     * Runs the <code>riskAssessment</code> function as the main entry point
     * with the given command line arguments.
     */
    public static void main(String[] args) {
        try { 
            // This MCR belongs to main alone and is never added to sInstances. disposeAllInstances
            // does not cover it, so it is disposed here after runMain.
            MWMCR mcr = RiskAssessmentMCRFactory.newInstance();
            mcr.runMain( sRiskAssessmentSignature, args);
            mcr.dispose();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }    
  
    /**
     * Disposes all outstanding RiskAssessment instances.
     */
    public static void disposeAllInstances() 
        {
        // The lock is held for the whole sweep so no constructor can register mid-iteration. Java
        // locks are reentrant, so each instance's own dispose can take the same lock without
        // blocking.
        synchronized(RiskAssessment.class) {
            for(Disposable o: sInstances.toArray(new Disposable[0])){ o.dispose(); }
            sInstances.clear();
            }
    }

    /**
     * Provides the interface for calling the <code>riskAssessment</code> 
     * MATLAB function where the lhs arguments are type <code>List</code>
     * and the rhs arguments are type <code>List</code>. All inputs and 
     * outputs must be objects which extend either the MWArray or Number classes.
     * The number of outputs supplied determines the number of outputs returned
     * from this function.
     *
     * @param lhs List in which to return outputs. Number of outputs supplied
     *            determines number of outputs returned (maximum 6).
     *            Outputs must extend the MWArray or Number class.
     * @param rhs List containing inputs. Number of inputs supplied
     *            determines the number of inputs passed (maximum 10).
     *            Valid inputs are Java primitives and objects which extend
     *            the MWArray or Number class.
     * @throws MWException An error has occurred during the function call
     */
    public void riskAssessment(List lhs, List rhs)  throws MWException {
        fMCR.invoke(lhs, rhs, sRiskAssessmentSignature);
    }
    
    /**
     * Provides the interface for calling the <code>riskAssessment</code> 
     * MATLAB function where the lhs arguments are type <code>Object[]</code>
     * and the rhs arguments are type <code>Object[]</code>. All inputs and 
     * outputs must be objects which extend either the MWArray or Number classes.
     * The number of outputs supplied determines the number of outputs returned
     * from this function.
     *
     * @param lhs array in which to return outputs. Number of outputs supplied
     *            determines number of outputs returned (maximum 6).
     *            Outputs must extend the MWArray or Number class.
     * @param rhs array containing inputs. Number of inputs supplied
     *            determines the number of inputs passed (maximum 10).
     *            Valid inputs are Java primitives and objects which extend
     *            the MWArray class.
     * @throws MWException An error has occurred during the function call
     */
    public void riskAssessment(Object[] lhs, Object[] rhs)  throws MWException {
        // Arrays.asList returns a fixed-size list backed by the array. Outputs written into
        // that list therefore land in the caller's lhs array.
        fMCR.invoke(Arrays.asList(lhs), Arrays.asList(rhs), sRiskAssessmentSignature);
    }
    
    /**
     * Provides the interface for calling the <code>riskAssessment</code> 
     * MATLAB function where the lhs arguments are type <code>Object[]</code>
     * and the rhs arguments are type <code>Object...</code>. All inputs and 
     * outputs must be objects which extend either the MWArray or Number classes.
     * The number of outputs supplied determines the number of outputs returned
     * from this function.
     *
     * @param nargout Number of outputs to return.
     * @param rhs     The inputs to the MATLAB function specified as 
     *                java primitives and/or objects which extend the MWArray class.
     * @return Array of length nargout containing the function outputs.
     * @throws MWException An error has occurred during the function call
     */
    public Object[] riskAssessment(int nargout, Object... rhs) throws MWException {
        // The length nargout sets how many outputs are requested. A value of 0 gives an empty
        // result, and a negative value throws NegativeArraySizeException before any call is made.
        Object[] lhs = new Object[nargout];
        fMCR.invoke(Arrays.asList(lhs), 
                    MWMCR.getRhsCompat(rhs, sRiskAssessmentSignature), 
                    sRiskAssessmentSignature);
        // lhs was filled through the list view that Arrays.asList gave invoke.
        return lhs;
    }
    

}
