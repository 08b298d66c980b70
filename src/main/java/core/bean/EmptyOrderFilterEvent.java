/*
 * Empty class with no fields or methods, so only its type can carry meaning.
 */
package core.bean;

public class EmptyOrderFilterEvent {
}
