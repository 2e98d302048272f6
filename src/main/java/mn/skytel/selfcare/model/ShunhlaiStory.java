/*
 * Holds one history entry made of a used amount and a date, both kept as unparsed strings.
 */
package mn.skytel.selfcare.model;

public class ShunhlaiStory {

  private String usedAmount;
  private String date;

  public String getUsedAmount() {return usedAmount;}
  public String getDate() {return date;}

  public void setUsedAmount(String usedAmount) {this.usedAmount = usedAmount;}
  public void setDate(String date) {this.date = date;}
}
