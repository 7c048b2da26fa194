package app.divorce.model;

import java.io.Serializable;

/**
 * Serializable code and label pair, with the id of its TBSTRATE row. Nothing here enforces order.
 */
public final class OptionItem implements Serializable
{
    public long id;
    public String code;
    public String label;
    public int order;

    public OptionItem()
    {
    }
}
