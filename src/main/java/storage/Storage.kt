package storage

import logging.Logger2

/** A data store's setup: the logger for its failures and its options. */
class Storage(val logger: Logger2, val options: StorageOptions)
