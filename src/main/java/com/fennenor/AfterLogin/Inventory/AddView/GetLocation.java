/*
 * Empty interface implemented by DirectionMap's nested GetLocation task.
 */
package com.fennenor.AfterLogin.Inventory.AddView;

interface GetLocation {
}
