package mn.skytel.selfcare.model;

/**
 * A page found by a search.
 */
public class SearchPage {
}
