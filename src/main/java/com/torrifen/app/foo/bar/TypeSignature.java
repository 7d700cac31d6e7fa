/*
 * Wraps one descriptor string and converts between method descriptors and their parts. toSignature
 * joins types into a method descriptor, and returnTypeOf and parameterTypesOf split one back
 * apart. Equality and hashing use the descriptor text alone.
 */
package com.torrifen.app.foo.bar;

import java.util.ArrayList;
import java.util.List;

/**
 * One type in JVM descriptor form, such as "I", "[J" or "Ljava/lang/String;", and the method
 * descriptors built from such types, such as "(ILjava/lang/String;)V".
 */
public class TypeSignature {
    private final String descriptor;

    public TypeSignature(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }

    /**
     * Example: a return type "V" with parameters "I" and "Ljava/lang/String;" gives
     * "(ILjava/lang/String;)V". No parameters gives "()V".
     */
    public static String toSignature(TypeSignature returnType, TypeSignature[] parameterTypes) {
        StringBuilder signature = new StringBuilder("(");
        for (TypeSignature parameter : parameterTypes) {
            signature.append(parameter.descriptor);
        }
        return signature.append(')').append(returnType.descriptor).toString();
    }

    public static TypeSignature returnTypeOf(String signature) {
        // Everything after the first ')': "(IJ)Z" gives "Z".
        return new TypeSignature(signature.substring(signature.indexOf(')') + 1));
    }

    public static TypeSignature[] parameterTypesOf(String signature) {
        List<TypeSignature> types = new ArrayList<>();
        int i = signature.indexOf('(') + 1;
        int end = signature.indexOf(')');
        // Trace for "([JLx;I)V": i starts at 1 and end is 7. The loop yields "[J" (i moves to 3),
        // then "Lx;" (i moves to 6), then "I" (i moves to 7) and stops.
        while (i < end) {
            int start = i;
            // Array brackets are skipped first, so "[[I" is taken as one type.
            while (signature.charAt(i) == '[') {
                i++;
            }
            // An object type runs up to and including its ';'. Any other type is a single
            // character.
            i = signature.charAt(i) == 'L' ? signature.indexOf(';', i) + 1 : i + 1;
            types.add(new TypeSignature(signature.substring(start, i)));
        }
        return types.toArray(new TypeSignature[types.size()]);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TypeSignature && ((TypeSignature) other).descriptor.equals(descriptor);
    }

    @Override
    public int hashCode() {
        return descriptor.hashCode();
    }

    @Override
    public String toString() {
        return descriptor;
    }
}
