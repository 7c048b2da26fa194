package h4;

/**
 * Stand-in for the consent SDK's form spec, the description of a form to show. The stand-in
 * consent service has none.
 */
public final class o_2 {
}
