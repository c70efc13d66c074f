/*
 * Plain mutable record for one ad inventory entry, with public fields, matching getters and
 * setters, and a toString that prints all five fields; every field starts with a default, so a new
 * instance is usable without calling any setter.
 */
package com.norbefen.stepcounter.tracker.ads.inventory;

public class AdsInventoryItem
{
    /**
     * One shared default instance; its fields are public and mutable, so a change made through it
     * is seen by every caller that uses it.
     */
    public static AdsInventoryItem empty = new AdsInventoryItem();

    public String name = "";
    public boolean active = true;
    public String an = "adx";
    public String when = "";
    /**
     * Boxed Integer, so setCap(null) is accepted and getCap then returns null; the default is 0.
     */
    public Integer cap = 0;

    public AdsInventoryItem()
    {
    }

    public String getAn()
    {
        return an;
    }

    public Integer getCap()
    {
        return cap;
    }

    public String getName()
    {
        return name;
    }

    public String getWhen()
    {
        return when;
    }

    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean active)
    {
        this.active = active;
    }

    public void setAn(String an)
    {
        this.an = an;
    }

    public void setCap(Integer cap)
    {
        this.cap = cap;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setWhen(String when)
    {
        this.when = when;
    }

    @Override
    public String toString()
    {
        return "AdsInventoryItem{" +
                "name='" + name + '\'' +
                ", active=" + active +
                ", an='" + an + '\'' +
                ", when='" + when + '\'' +
                ", cap=" + cap +
                '}';
    }
}
