// Stand-in for the MATLAB Runtime's Java library: runs the component's MATLAB code with GNU Octave.
package com.mathworks.toolbox.javabuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** A CTF archive carried as a resource beside a class. */
public class MWCtfClassLoaderSource implements MWCtfSource {
    private final Class<?> fClass;

    /** @param aClass the class beside which the archive lies */
    public MWCtfClassLoaderSource(Class<?> aClass) {
        fClass = aClass;
    }

    @Override
    public InputStream open(String componentName) throws IOException {
        InputStream in = fClass.getResourceAsStream(componentName + ".ctf");
        if (in == null) {
            throw new FileNotFoundException(componentName + ".ctf beside " + fClass.getName());
        }
        return in;
    }
}
