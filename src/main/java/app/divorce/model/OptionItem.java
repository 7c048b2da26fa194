package app.divorce.model;

import java.io.Serializable;

/**
 * Serializable code and label pair. Nothing here enforces order.
 */
public final class OptionItem implements Serializable
{
    public String code;
    public String label;
    public int order;

    public OptionItem()
    {
    }
}
