/*
 * Turns a JSON array of filter objects into a Filters instance for Gson. deserialize walks the
 * array and builds a FilterTypeCheckBox from each object element whose "type" is "checkbox".
 * parseGeneralFields fills its id, name and dataType, and parseTypeValues builds its "values"
 * list, which the Gson context decodes element by element as FilterValueColor. A filter with no
 * values is dropped, and Filters receives a list only when at least one filter survives.
 */
package com.db;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DeserializerFilters implements JsonDeserializer<Filters> {

	public static final String FILTER_TYPE_CHECKBOX	= "checkbox";
	public static final String FILTER_TYPE_RANGE	= "range";
	public static final String FILTER_TYPE_SELECT	= "select";
	
	/** Tag name item id */
	protected static final String TAG_ID	= "id";
	/** Tag name item name */
	protected static final String TAG_NAME	= "name";
	/** Tag name item type */
	protected static final String TAG_TYPE	= "type";
	/** Tag name item label */
	protected static final String TAG_LABEL	= "dataType";
	/** Tag name item values */
	protected static final String TAG_VALUES= "values";
	
	@Override
	public Filters deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
		// Non-array input, such as a single object or a primitive, fails the whole parse instead
		// of returning an empty Filters.
		if (! json.isJsonArray() )
			throw new JsonParseException("Unexpected JSON type: " + json.getClass().getSimpleName()); 
		
		Filters filters = new Filters();
		List<FilterType> filterTypes = new ArrayList<FilterType>();
		
		JsonArray jsonArray = (JsonArray)json;
		for( int i=0; i<jsonArray.size(); i++ ){
			JsonElement element = jsonArray.get(i);

			if( element.isJsonObject() ){
				JsonObject object = (JsonObject) element;

				// Elements of type "range" or "select", objects without a type, and non-object
				// elements are skipped silently.
				if( object.has(TAG_TYPE) && FILTER_TYPE_CHECKBOX.equals( object.get(TAG_TYPE).getAsString() ) ){
					FilterTypeCheckBox filterType = new FilterTypeCheckBox();
					filterType.setType(FILTER_TYPE_CHECKBOX);
					parseGeneralFields(object, filterType);
					filterType.setValues( parseTypeValues(FilterValueColor.class, object, context) );
					// parseTypeValues returns null for a missing or empty "values" array, so such
					// checkbox filters never reach the result.
					if( filterType.getValues() != null )
						filterTypes.add(filterType);
				}
			}
		}

		// With no surviving filter, setFilters is not called and the returned Filters keeps
		// whatever list it starts with.
		if( ! filterTypes.isEmpty() )
			filters.setFilters(filterTypes);

		return filters;
	}


	/** 
	 * parse general filter fields (id, name, label)
	 * 
	 * @param object show filter data with type{@link JsonObject} have to parse
	 * @param filterType base of filter have to set data
	 */
	protected void parseGeneralFields(JsonObject object, FilterType filterType){
		// getAsLong throws if "id" is not numeric, for example "abc", which aborts the enclosing
		// deserialize.
		if( object.has(TAG_ID) )
			filterType.setId( object.get(TAG_ID).getAsLong() );
		
		if( object.has(TAG_NAME) )
			filterType.setName( object.get(TAG_NAME).getAsString() );

		// The "dataType" key, held in TAG_LABEL, fills the data type, not a label.
		if( object.has(TAG_LABEL) )
			filterType.setDataType( object.get(TAG_LABEL).getAsString() );
	}
	
	@SuppressWarnings("unchecked")
	protected <T> List<T> parseTypeValues(Class<T> clazz, JsonObject object, JsonDeserializationContext context){
		List<T> valueList = null;
		
		if( object.has(TAG_VALUES) ){
			
			// getAsJsonArray throws IllegalStateException if "values" is present but is not an
			// array.
			JsonArray valuesArray = object.get(TAG_VALUES).getAsJsonArray();
			valueList = new ArrayList<T>();
			for(int i=0; i<valuesArray.size(); i++){
				T value = clazz.cast( context.deserialize(valuesArray.get(i), clazz) );
				valueList.add(value);
			}
			
		}

		// An empty list becomes null, so [] and an absent key give the same result and callers
		// need only test for null.
		return valueList == null || valueList.isEmpty() ? null : valueList;
	}
	
}
