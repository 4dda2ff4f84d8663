package ikidou.reflect;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for ikidou's TypeBuilder (ikidou.reflect.TypeBuilder), written from its one caller
 * (https/HttpCallback): newInstance(raw).addTypeParam(arg)...build() gives the ParameterizedType
 * raw<arg, ...>, made by Gson's TypeToken.
 */
public class TypeBuilder {
    private final Class<?> raw;
    private final List<Type> args = new ArrayList<>();

    private TypeBuilder(Class<?> raw) {
        this.raw = raw;
    }

    public static TypeBuilder newInstance(Class<?> raw) {
        return new TypeBuilder(raw);
    }

    public TypeBuilder addTypeParam(Type type) {
        args.add(type);
        return this;
    }

    public Type build() {
        return TypeToken.getParameterized(raw, args.toArray(new Type[0])).getType();
    }
}
