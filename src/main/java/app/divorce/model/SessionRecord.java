package app.divorce.model;

import java.io.Serializable;

public final class SessionRecord implements Serializable
{
    public long startedAt;
    public String sessionName;
    public String sessionTag;
    public long duration;
    public long pausedTime;

    /**
     * Only duration and pausedTime are set. startedAt and the strings keep the Java defaults, 0
     * and null, until assigned.
     */
    public SessionRecord()
    {
        duration = 0;

        pausedTime = 0;
    }

    //getter
    public final String getSessionTag()
    {
        return this.sessionTag;
    }

    public final long getStartedAt()
    {
        return this.startedAt;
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
