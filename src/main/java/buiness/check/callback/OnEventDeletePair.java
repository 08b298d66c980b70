/*
 * Declares a class with no members, so only its type carries meaning.
 */
package buiness.check.callback;

public class OnEventDeletePair {

}
