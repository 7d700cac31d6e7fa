package com.torrifen.app.foo.bar;

/**
 * Class holding a set of bits, offering convenience methods for accessing the ones
 * that are set or clear.
 */
public class BitFlags
{
    /**
     * Lookup table of number of set bits for each byte 0-255.
     */
    private static int []bitCounts = new int [256];

    /**
     * Counts set bits by clearing the lowest one on each pass: 12 (1100) becomes 8, then 0, so the
     * result is 2.
     */
    private static int countBits(int n)
    {
        int count;

        count = 0;

        while (n != 0)
        {
            count++;
            n &= n - 1;
        }

        return count;
    }

    /**
     * Clears the set bits from the lowest up and returns the last one cleared,
     * which is the highest set bit.
     */
    private static int highestBit(int n)
    {
        int bit;

        bit = 0;

        // -n & n isolates the lowest set bit. For 12 this gives 4, then 8, so 8 is returned; 0
        // returns 0.
        while (n != 0)
        {

            // Mask the lowest bit set.
            bit = -n & n;

            // Now turn that bit off.
            n ^= bit;
        }

        return bit;
    }

    /**
     * Get the number of bits needed to hold an integer.
     * @param n The integer to measure.
     * @return The position of the highest set bit plus one, or 0 for 0.
     */
    private static int log2(int n)
    {
        int count;

        count = 0;

        // The unsigned shift lets a negative n still reach 0, which gives 32.
        while (n != 0)
        {
            count++;
            n >>>= 1;
        }
        return count;
    }

    static
    {
        // The table is filled when the class loads, before any bitCount call can read it.
        for (int i = 0; i < 256; i++)
        {
            bitCounts [i] = countBits (i);
        }
    }


    /**
     * The current set of bits.
     */
    private int bits;

    /**
     * Default constructor.
     */
    public BitFlags()
    {
        bits = 0;
    }

    /**
     * Get one more than the index of the highest bit that is set, or 0 when none is set.
     */
    public int highestBitIndex ()
    {
        // For bits = 12, highestBit gives 8 and log2(8) is 4.
        return log2 (highestBit (bits));
    }

    /**
     * Get the number of bits that are set.
     */
    public int bitCount()
    {
        int count;
        int n;

        count = 0;
        n = bits;

        while (0 != n)
        {
            // One table lookup per byte, so 0x101 gives 1 + 1 = 2. The unsigned shift ends
            // negative values after four bytes.
            count += bitCounts [n & 0xff];
            n >>>= 8;
        }

        return count;
    }

    /**
     * Check that the bit at the given index is set.
     */
    public boolean isSet (int b)
    {
        // Java uses only the low five bits of a shift count, so index 32 acts as 0; only 0-31 are
        // distinct.
        return (0 != (bits & (1 << b)));
    }

    /**
     * Set the bit at the given index.
     */
    public void set (int b)
    {
        // The same 0-31 index rule as isSet applies.
        bits |= (1 << b);
    }

    /**
     * Clear the bit at the given index.
     */
    public void clear (int b)
    {
        bits &= ~(1 << b);
    }

}
