/*
 * Pairs a member name with a descriptor string. The second constructor builds the descriptor
 * through TypeSignature, and the return and parameter accessors parse it back the same way.
 * Equality and hashing use both strings, so instances can serve as map keys.
 */
package com.torrifen.app.foo.bar;

public class MemberSignature
{
    private String name;
    private String signature;

    public MemberSignature(String name, String signature)
    {
        // A name containing '(' is rejected. For example "run()" throws IllegalArgumentException,
        // while "run" is stored as given.
        int i = name.indexOf('(');
        if (i >= 0)
            throw new IllegalArgumentException("Name '" + name + "' is invalid");
        this.name = name;
        this.signature = signature;
    }

    public MemberSignature(String name, TypeSignature returnType, TypeSignature[] parameterTypes)
    {
        this(name, TypeSignature.toSignature(returnType, parameterTypes));
    }
    
    public String getName()
    {
        return name;
    }

    public String getSignature()
    {
        return signature;
    }

    public TypeSignature getReturnType()
    {
        return TypeSignature.returnTypeOf(signature);
    }

    public TypeSignature[] getParameterTypes()
    {
        return TypeSignature.parameterTypesOf(signature);
    }

    public String toString()
    {
        return name + signature;
    }

    public boolean equals(Object other)
    {
        boolean e;

        if (other == null || !(other instanceof MemberSignature))
            e = false;
        else
        {
            MemberSignature ms = (MemberSignature) other;
            e = name.equals(ms.name) && signature.equals(ms.signature);
        }

        return e;
    }
    
    public int hashCode()
    {
        return name.hashCode() ^ signature.hashCode();
    }
}
