/*
 * Immutable holder for one ad entry parsed by GMUtils.GetAdList, with a score, an integer id, a
 * title and an order string set in the constructor and read through getters.
 */
package cn.tordenix.android.intwal;

public class ReturnAdMsg
{
  private double score;
  private int id;
  private String title;
  private String order;

  public ReturnAdMsg(double paramDouble, int paramInt, String paramString1, String paramString2)
  {
    this.score = paramDouble;
    this.id = paramInt;
    this.title = paramString1;
    this.order = paramString2;
  }

  public int getId()
  {
    return this.id;
  }

  public String getOrder()
  {
    return this.order;
  }

  public double getScore()
  {
    return this.score;
  }

  public String getTitle()
  {
    return this.title;
  }
}
