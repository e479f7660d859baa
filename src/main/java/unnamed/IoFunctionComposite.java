/*
 * Pairs an I/O function with a plain mapper, and apply evaluates the two together through
 * IoFunctionOps.applyAndThen, letting any IOException propagate. Each compose and andThen overload
 * wraps this instance in a new function, consumer or supplier built by IoFunctionOps. Composing
 * with a Supplier or IOSupplier yields an IOSupplier, and following it with a Consumer or
 * IOConsumer yields an IOConsumer.
 */
package unnamed;

import java.io.IOException;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.function.IOSupplier;

public final class IoFunctionComposite implements IOFunction {
   public final IOFunction source;
   public final Function mapper;

   public IoFunctionComposite(IOFunction source, Function mapper) {
      this.source = source;
      this.mapper = mapper;
   }

   /**
    * andThen and compose are overloaded on both java.util.function and commons-io types, so an
    * implicitly typed lambda argument may be ambiguous and need a cast.
    */
   public IOConsumer andThen(Consumer action) {
      return IoFunctionOps.andThenConsumer(this, action);
   }

   public final Object apply(Object input) throws IOException {
      return IoFunctionOps.applyAndThen(this.source, this.mapper, input);
   }

   public IOFunction compose(Function before) {
      return IoFunctionOps.composeFunction(this, before);
   }

   public IOConsumer andThen(IOConsumer after) {
      return IoFunctionOps.andThenIoConsumer(this, after);
   }

   public IOFunction compose(IOFunction before) {
      return IoFunctionOps.composeIoFunction(this, before);
   }

   public IOFunction andThen(Function after) {
      return IoFunctionOps.andThenFunction(this, after);
   }

   public IOSupplier compose(Supplier before) {
      return IoFunctionOps.composeSupplier(this, before);
   }

   public IOFunction andThen(IOFunction after) {
      return IoFunctionOps.andThenIoFunction(this, after);
   }

   public IOSupplier compose(IOSupplier before) {
      return IoFunctionOps.composeIoSupplier(this, before);
   }
}
