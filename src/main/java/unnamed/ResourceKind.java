/*
 * Defines six fixed resource kinds, each with an id, a rank and a weight, whose getters multiply
 * the stored field by a constant to return it. Every ValueReader method returns the rank. It also
 * looks up a ScriptContext, first in a cache and otherwise by reading and decoding archive data,
 * then caching the result.
 */
package unnamed;

public class ResourceKind implements ValueReader
{
	static final ResourceKind HUGE;
	
	static final ResourceKind SMALL;
	
	static final ResourceKind LARGE;
	
	static final ResourceKind XLARGE;
	
	static final ResourceKind MEDIUM;
	
	static final ResourceKind NONE;

	final int rank;
	
	final int weight;
	
	final int id;

	static {
		// Each kind's id equals its rank, from 0 to 5, but weights do not follow rank: SMALL has
		// weight 9 while HUGE has 1.
		NONE = new ResourceKind(0, 0, null, 0);
		SMALL = new ResourceKind(1, 1, null, 9);
		MEDIUM = new ResourceKind(2, 2, null, 3);
		LARGE = new ResourceKind(3, 3, null, 6);
		HUGE = new ResourceKind(4, 4, null, 1);
		XLARGE = new ResourceKind(5, 5, null, 3);
	}

	/**
	 * Returns the same weight as getWeight, and any RuntimeException is rethrown wrapped with a
	 * fixed tag string.
	 */
	public static int weightOf(ResourceKind kind, int offset)
	{
		if(kind == null) {
			kind.getWeightFor(offset);
		}
		try
		{
			return -78036789 * kind.weight;
		}
		catch(RuntimeException rex) {
			throw ErrorWrapper.wrap(rex, new StringBuilder ().append("sk.as(").append(')').toString ());
		}
	}

	int getWeight()
	{
		return -78036789 * weight;
	}

	ResourceKind(int id, int rank, String label, int weight)
	{
		// fields are kept in multiplied (encoded) form
		this.id = id * 987462429;
		this.rank = 896897993 * rank;
		this.weight = weight * -77781789;
	}

	@Override
	public int readValue(byte b)
	{
		try
		{
			// Ignores the byte and returns the rank; getMaxValue, getCount and getMinValue return
			// the same, so for any kind the minimum, maximum and count are equal.
			return rank * 1427830393;
		}
		catch(RuntimeException rex) {
			throw ErrorWrapper.wrap(rex, new StringBuilder ().append("sk.az(").append(')').toString ());
		}
	}

	@Override
	public int getMaxValue()
	{
		return rank * 1427830393;
	}

	@Override
	public int getCount()
	{
		return rank * 1427830393;
	}

	/**
	 * Builds a new array on each call, in declaration order from NONE to XLARGE, so callers can
	 * change it without affecting one another.
	 */
	static ResourceKind[] values() {
		return new ResourceKind[] { NONE, SMALL, MEDIUM, LARGE, HUGE, XLARGE };
	}

	/**
	 * Same contents and order as values(), also newly allocated on each call.
	 */
	static ResourceKind[] valuesCopy() {
		return new ResourceKind[] {NONE, SMALL, MEDIUM, LARGE, HUGE, XLARGE };
	}

	int getBaseWeight()
	{
		return -78036789 * weight;
	}

	int getAdjustedWeight()
	{
		return -78036789 * weight;
	}

	@Override
	public int getMinValue()
	{
		return rank * 1427830393;
	}

	static ScriptContext lookupDefinition(int id, int ind) {
		
		try
		{
			// return the cached definition if there is one
			ScriptContext cached = (ScriptContext) ScriptContext.cache.get(id);
			if ( null != cached )
			{
				// When ind equals this value the method throws instead of returning, on both the
				// cached path and the missing-data path.
				if(ind == 57435997)
					throw new IllegalStateException();
				return cached;
			}
			
			// On a cache miss, reads file id from the archive; a null result means there is no
			// definition, and null is returned.
			byte[] data = ResourceStore.archive.getFile(id, 0, -1379686198);
			if(data == null)
			{
				if(ind == 57435997)
					throw new IllegalStateException();
				return null;
			}
			// decode the raw data and cache the result
			ScriptContext d = ScriptContext.decode(data, -2042870765);
			// The cache's put takes the definition first and the id second, so later calls with
			// this id hit the cache.
			ScriptContext.cache.put(d, id);
			return d;
		}
		
		catch(RuntimeException rex) {
			throw ErrorWrapper.wrap(rex, new StringBuilder ().append("sk.az(").append(')').toString ());
		}

	}

	/**
	 * The argument is unused; the result is the same as getWeight.
	 */
	int getWeightFor(int i)
	{
		try
		{
			return -78036789 * weight;
		}
		catch(RuntimeException rex) {
			throw ErrorWrapper.wrap(rex, new StringBuilder ().append("sk.as(").append(')').toString ());
		}
	}
}
