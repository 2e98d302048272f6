package mn.skytel.selfcare.model;

/**
 * The additional services of a contract.
 */
public class AddSerListSkymedia {
}
