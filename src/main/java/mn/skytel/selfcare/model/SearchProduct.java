package mn.skytel.selfcare.model;

/**
 * A product found by a search.
 */
public class SearchProduct {
}
