/*
 * Checked exception that passes an optional message and an optional cause straight to Exception.
 */
package com.zallavo.product.constructor;

import org.jetbrains.annotations.Nullable;

public class ConstructionFailedException
  extends Exception
{
  private static final long serialVersionUID = -2079631455160857783L;

  public ConstructionFailedException()
  {
  }

  public ConstructionFailedException( @Nullable String message )
  {
    super( message );
  }

  public ConstructionFailedException( @Nullable String message, @Nullable Throwable cause )
  {
    super( message, cause );
  }
}
