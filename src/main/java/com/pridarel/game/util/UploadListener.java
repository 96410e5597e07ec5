/*
 * Empty interface that makes upload listeners a standard EventListener type.
 */
package com.pridarel.game.util;

import java.util.EventListener;

interface UploadListener extends EventListener {
}
