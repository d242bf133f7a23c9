package riskAssessment;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.io.Serializable;

/**
 * Class enabling construction of the appropriate MCR instance for a J4P 
 * wrapped MATLAB component
 *
 */
public class RiskAssessmentMCRFactory implements Serializable {
    
    
    /** Component's uuid */
    private static final String sComponentId = "riskAssessme_c047100b-b8ef-4b9d-ba5f-54f07e962162";
    
    /** Component name */
    private static final String sComponentName = "riskAssessment";
    
    
    /** Pointer to default component options instance */
    private static final MWComponentOptions  sDefaultComponentOptions
        = new MWComponentOptions(
            MWCtfExtractLocation.EXTRACT_TO_CACHE, 
            new MWCtfClassLoaderSource(RiskAssessmentMCRFactory.class)
        );
    
    
    /**
     * Do not allow this class to be instantiated - all methods static
     */
    private RiskAssessmentMCRFactory() {
        // The private constructor prevents instantiation, since every member is static.
        super();
    }
    
    
    /**
     * Constructs a new instance of the MCR specific to this component.
     * @param componentOptions Options used to specify how to reference the CTF archive
     * @return Instance of the MCR
     * @throws MWException
     */
    public static MWMCR newInstance(MWComponentOptions componentOptions) throws MWException{
        
        // if component options do not specify a particular source for the CTF archive
        // substitute those supplied by default when this component was generated 
        if (null == componentOptions.getCtfSource()) {
            // setCtfSource below acts on this new instance, leaving the caller's options object
            // untouched. A null componentOptions throws NullPointerException at getCtfSource
            // above.
            componentOptions = new MWComponentOptions(componentOptions);
            componentOptions.setCtfSource(sDefaultComponentOptions.getCtfSource());
        }

        // Every MCR built here carries the same fixed component name and id.
        return MWMCR.newInstance(
            componentOptions, RiskAssessmentMCRFactory.class, sComponentName, 
            sComponentId,
            new int[]{9,10,0}
        );
    }
    
    
    public static MWMCR newInstance() throws MWException {
        // The defaults already have a class-loader CTF source, so the substitution branch never
        // runs for this call.
        return newInstance(sDefaultComponentOptions);
    }
}
