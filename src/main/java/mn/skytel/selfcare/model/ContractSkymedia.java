package mn.skytel.selfcare.model;

/**
 * The contract of a signed-in media account.
 */
public class ContractSkymedia {
}
