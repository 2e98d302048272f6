package mn.skytel.selfcare.model;

/**
 * A content item found by a search.
 */
public class SearchContent {
}
