// Stand-in for the MATLAB Runtime's Java library: runs the component's MATLAB code with GNU Octave.
package com.mathworks.toolbox.javabuilder.internal;

/** A MATLAB function's name and limits. Only the name is kept: Octave refuses calls past the limits. */
public class MWFunctionSignature {
    final String fName;

    /** Makes the signature of the function called name. */
    public MWFunctionSignature(int maxOutputs, boolean hasVarargout, String name, int maxInputs,
                               boolean hasVarargin) {
        fName = name;
    }
}
