/*
 * A checked exception, so callers must catch or declare it; each constructor just hands its
 * message and cause to Exception.
 */
package com.zallavo.product.rom;

public final
class ProductionPreparationFailedException
    extends Exception
{
    private static final long serialVersionUID = -5508727620924466425L;

    public ProductionPreparationFailedException()
    {
    }

    public ProductionPreparationFailedException(final String message)
    {
        super( message );
    }

    public ProductionPreparationFailedException(final String message, final Throwable cause)
    {
        super( message, cause );
    }

    /**
     * Exception uses the cause's toString as the message here, or null when the cause is null.
     */
    public ProductionPreparationFailedException(final Throwable cause)
    {
        super( cause );
    }
}
