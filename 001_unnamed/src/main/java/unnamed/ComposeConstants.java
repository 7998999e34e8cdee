/*
 * Builds two shared holders once, at class load, each wrapping one lambda singleton with its own
 * fixed integer key and a false flag.
 */
package unnamed;

public final class ComposeConstants {
    public static final ComposeLambdaHolder firstLambda;
    public static final ComposeLambdaHolder secondLambda;

    static {
        ComposeLambdaOne composeLambdaOne = ComposeLambdaOne.instance;
        ComposeLambdaTwo composeLambdaTwo = ComposeLambdaTwo.instance;
        firstLambda = new ComposeLambdaHolder(composeLambdaOne, 954879418, false);
        secondLambda = new ComposeLambdaHolder(composeLambdaTwo, 1918065384, false);
    }
}
