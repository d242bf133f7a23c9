// Stand-in for the MATLAB Runtime's Java library: runs the component's MATLAB code with GNU Octave.
package com.mathworks.toolbox.javabuilder;

/** An error of the runtime or of the MATLAB code it runs. */
public class MWException extends Exception {
    /** @param message what went wrong */
    public MWException(String message) {
        super(message);
    }
}
