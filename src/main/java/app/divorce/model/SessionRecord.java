package app.divorce.model;

import java.io.Serializable;

public final class SessionRecord implements Serializable
{
    public long id;
    public String sessionName;
    public String sessionTag;
    public long actionCount;
    public long doneActionCount;

    /**
     * Only actionCount and doneActionCount are set. id and the strings keep the Java defaults, 0
     * and null, until assigned.
     */
    public SessionRecord()
    {
        actionCount = 0;

        doneActionCount = 0;
    }

    //getter
    public final String getSessionTag()
    {
        return this.sessionTag;
    }

    public final long getId()
    {
        return this.id;
    }

    public final String getSessionName()
    {
        return this.sessionName;
    }

    //setter
    public final void setSessionTag(String value)
    {
        this.sessionTag = value;
    }

    public final void setSessionName(String s)
    {
        this.sessionName = s;
    }
}
