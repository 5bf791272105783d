/*
 * Serializable holder for one item's placement in a stack: its production item id, its rotation
 * and whether it must be flipped. Each is set and read independently.
 */
package com.zallavo.platform.business;

import java.io.Serializable;

public class StackItem implements Serializable
{
    private static final long serialVersionUID = -1561022679605733864L;

    /**
     * Both int fields start at -1 until their setter runs. No setter checks the value it is given.
     */
    private int _productionItemId = -1;

    private int _rotationInStack = -1;

    private boolean _flipNeeded = false;

    public int getProductionItemId()
    {
        return _productionItemId;
    }

    public void setProductionItemId( final int productionItemId )
    {
        _productionItemId = productionItemId;
    }

    public int getRotationInStack()
    {
        return _rotationInStack;
    }

    public void setRotationInStack( final int rotationInStack )
    {
        _rotationInStack = rotationInStack;
    }

    public boolean isFlipNeeded()
    {
        return _flipNeeded;
    }

    public void setFlipNeeded( final boolean flipNeeded )
    {
        _flipNeeded = flipNeeded;
    }


}
