// Stand-in for the MATLAB Runtime's Java library: runs the component's MATLAB code with GNU Octave.
package com.mathworks.toolbox.javabuilder.remoting;

import com.mathworks.toolbox.javabuilder.Disposable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/** Serves a component instance to client programs over RMI. */
public class RemoteProxy {
    private RemoteProxy() {
    }

    /**
     * Exports a proxy whose calls go to impl's method of the same name and parameter types.
     * @param <T> the remote interface
     * @param impl the component instance
     * @param remoteInterface the remote interface that the proxy implements
     * @param marshalOutputs unused: the stand-in's outputs are Java types already
     * @return the exported proxy's RMI stub
     * @throws RemoteException the proxy could not be exported
     */
    public static <T extends Remote> T newProxyFor(Disposable impl, Class<T> remoteInterface,
                                                   boolean marshalOutputs) throws RemoteException {
        InvocationHandler handler = (proxy, method, args) -> {
            try {
                return impl.getClass().getMethod(method.getName(), method.getParameterTypes())
                    .invoke(impl, args);
            } catch (InvocationTargetException e) {
                throw new RemoteException(e.getCause().getMessage(), e.getCause());
            }
        };
        Remote proxy = (Remote) Proxy.newProxyInstance(remoteInterface.getClassLoader(),
                                                       new Class<?>[] {remoteInterface}, handler);
        return remoteInterface.cast(UnicastRemoteObject.exportObject(proxy, 0));
    }
}
