package storage

/** How a store keeps its data: the device's storage encryption status it was made under. */
class StorageOptions(val encryptionMode: Int)
