package mn.skytel.selfcare.model;

/**
 * One payment of a Khamtdaa group.
 */
public class KhamtdaaPaymentList {
}
