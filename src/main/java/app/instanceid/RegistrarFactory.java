/*
 * Serves both as a component factory, returning FirebaseInstanceId for the container's
 * FirebaseApp, and as a value supplier. Two shared instances of it are exposed.
 */
package app.instanceid;

import com.google.android.gms.internal.measurement.u9;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;

import components.DependencyContainer;
import components.InstanceFactory;

import java.util.List;

import support.FlagRegistry;
import support.ValueSupplier;

public final class RegistrarFactory implements InstanceFactory, ValueSupplier {
    @Override
    public Object create(DependencyContainer container){
        // The FirebaseApp is looked up in the container on every create call.
        return FirebaseInstanceId.getInstance(container.get(FirebaseApp.class));

    }

    public static final RegistrarFactory instanceIdRegistrar=new RegistrarFactory();
    public static final RegistrarFactory installationsRegistrar=new RegistrarFactory();
    @Override
    public Object provide(){
        List flags = FlagRegistry.flags;
        return u9.b.a().H();
    }

}
