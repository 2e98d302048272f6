/*
 * Declares an empty class with no fields or methods of its own.
 */
package mn.skytel.selfcare.model;

public class Soap {
}
