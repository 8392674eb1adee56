package annotation;

/** Plain stand-in for a nullness annotation type that the project's code uses; it carries no check. */
public @interface NeverNull {
}
