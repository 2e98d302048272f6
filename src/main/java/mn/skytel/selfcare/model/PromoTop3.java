/*
 * Holds one entry of a top list: a number, its points and its position, all kept as text.
 */
package mn.skytel.selfcare.model;

public class PromoTop3 {
  private String number;
  private String permaPoints;
  private String position;

  public String getNumber() {return number;}
  public String getPermaPoints() {return permaPoints;}
  /**
   * Position is text, so a string sort puts "10" before "2".
   */
  public String getPosition() {return position;}

  public void setNumber(String number) {this.number = number;}
  public void setPermaPoints(String permaPoints) {this.permaPoints = permaPoints;}
  public void setPosition(String position) {this.position = position;}
}
