/*
 * Builds compositions around a commons-io IOFunction. applyAndThen runs both stages at once. Every
 * other method only returns a lambda and runs nothing until that lambda is called, so any
 * IOException comes from the later call.
 */
package unnamed;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

/**
 * Compositions of commons-io IOFunctions, as IOFunction's own default methods make them.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class IoFunctionOps {

    // Applies source first and then applies mapper to its result; an IOException from source ends
    // the call before mapper runs.
    public static Object applyAndThen(IOFunction source, Function mapper, Object input) throws java.io.IOException {
        return mapper.apply(source.apply(input));
    }

    public static IOConsumer andThenConsumer(IOFunction function, Consumer action) {
        return t -> action.accept(function.apply(t));
    }

    public static IOConsumer andThenIoConsumer(IOFunction function, IOConsumer after) {
        return t -> after.accept(function.apply(t));
    }

    public static IOFunction andThenFunction(IOFunction function, Function after) {
        return t -> after.apply(function.apply(t));
    }

    public static IOFunction andThenIoFunction(IOFunction function, IOFunction after) {
        return t -> after.apply(function.apply(t));
    }

    // compose runs the given stage before function, the reverse of andThen: composeFunction(f,
    // g).apply(v) is f(g(v)).
    public static IOFunction composeFunction(IOFunction function, Function before) {
        return v -> function.apply(before.apply(v));
    }

    public static IOFunction composeIoFunction(IOFunction function, IOFunction before) {
        return v -> function.apply(before.apply(v));
    }

    // The supplier is read on every get of the returned IOSupplier, and its value is then passed
    // to function.
    public static IOSupplier composeSupplier(IOFunction function, Supplier before) {
        return () -> function.apply(before.get());
    }

    public static IOSupplier composeIoSupplier(IOFunction function, IOSupplier before) {
        return () -> function.apply(before.get());
    }
}
