/*
 * Declares a converter from Integer to ValueTypes.Kind with no members of its own.
 */
package unnamed;

public final class IntegerKeyConverter implements ValueConverter<Integer, ValueTypes.Kind>
{
}
