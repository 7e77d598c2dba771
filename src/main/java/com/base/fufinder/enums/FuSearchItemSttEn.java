/*
 * Defines three constants that InteractionButtonClickedEvent carries as its button type.
 */
package com.base.fufinder.enums;

public enum FuSearchItemSttEn {

	Search, Images, History
}
