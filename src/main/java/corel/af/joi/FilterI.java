package corel.af.joi;

/**

  * Interface for filters that filter objects. Filters are short programs 
  * that filter a passed object. For now, they are called with filter() to 
  * add/modify/enrich data in an object. To use a filter, simply do:
  * Object whatYouWant = filter.filter(objectToFilter);
  */

public interface FilterI
{
	/**
	 * May return the same object enriched or a different object; callers must use the returned
	 * value.
	 */
	public abstract Object filter(Object obj);

}
