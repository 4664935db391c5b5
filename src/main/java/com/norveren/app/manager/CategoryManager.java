/*
 * Process-wide holder of the category list, with lookup by id.
 */
package com.norveren.app.manager;

import com.norveren.app.model.GDCategory;

import java.util.ArrayList;
import java.util.List;

public class CategoryManager {

	private static CategoryManager instance;
	private List<GDCategory> categories;
	
	public static CategoryManager getInstance() {
		if (null == instance) {
			instance = new CategoryManager();
		}
		return instance;
	}
	
	/**
	 * Linear scan comparing ids with equals. Returns null when no list was set or nothing matches,
	 * including when categoryId is null.
	 */
	public GDCategory findCategory(String categoryId) {
		
		if (categories != null) {
			
			for (GDCategory category : categories) {
				
				if (category.getId().equals(categoryId)) {
					return category;
				}
			}
		}
		
		return null;
	}

	public void setCategories(List<GDCategory> categories) {
		this.categories = categories;
	}

	/**
	 * An empty list created here becomes the stored list, so items added to it are visible to
	 * findCategory.
	 */
	public List<GDCategory> getCategories() {
		if (categories == null) {
			categories = new ArrayList<GDCategory>();
		} 
		return categories;
	}
}
