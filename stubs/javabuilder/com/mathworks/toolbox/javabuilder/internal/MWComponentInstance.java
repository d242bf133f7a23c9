// Stand-in for the MATLAB Runtime's Java library: runs the component's MATLAB code with GNU Octave.
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.Disposable;

/**
 * The base of a component's class: holds the runtime instance that its calls go to.
 * @param <T> the component's class
 */
public abstract class MWComponentInstance<T> implements Disposable {
    /** The runtime instance. */
    protected final MWMCR fMCR;

    /** @param aMCR the runtime instance */
    protected MWComponentInstance(MWMCR aMCR) {
        fMCR = aMCR;
    }

    @Override
    public void dispose() {
        fMCR.dispose();
    }
}
