package corel.component.simpleContainer;

import corel.af.Document;

/**
 * The container's document; the embedded components themselves are kept and saved by the
 * container.
 */
public class SimpleContainerDoc extends Document
{
}
