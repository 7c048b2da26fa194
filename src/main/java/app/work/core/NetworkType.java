/*
 * The network requirement levels a work spec's constraints can name.
 */
package app.work.core;

/**
 * The kind of network a work spec waits for. A spec that needs no network holds null.
 */
public enum NetworkType
{
    CONNECTED,
    METERED,
    NOT_ROAMING,
    UNMETERED,
    TEMPORARILY_UNMETERED
}
