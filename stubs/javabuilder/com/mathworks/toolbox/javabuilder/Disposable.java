// Stand-in for the MATLAB Runtime's Java library: runs the component's MATLAB code with GNU Octave.
package com.mathworks.toolbox.javabuilder;

/** An object holding resources that must be freed by {@link #dispose}. */
public interface Disposable {
    /** Frees the resources of this object. */
    void dispose();
}
