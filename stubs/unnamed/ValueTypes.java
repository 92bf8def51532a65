// Stand-in for the DI setup's value types, which are not served.
package unnamed;

public final class ValueTypes {
    public static final class Kind {
    }
}
