/*
 * Holds one user's promo standing: a position, a number and two point counts, with no arithmetic
 * done on any of them.
 */
package mn.skytel.selfcare.model;

public class PromoUserInfo {

  private String position;
  private String number;
  /**
   * Both point values are strings, so they must be parsed before adding: "5" + "3" concatenates to
   * "53".
   */
  private String permapoint;
  private String temppoint;


  public String getPosition() {return position;}
  public String getNumber() {return number;}
  public String getPermapoint() {return permapoint;}
  public String getTemppoint() {return temppoint;}

  public void setPosition(String position) {this.position = position;}
  public void setNumber(String number) {this.number = number;}
  public void setPermapoint(String permapoint) {this.permapoint = permapoint;}
  public void setTemppoint(String temppoint) {this.temppoint = temppoint;}
}
