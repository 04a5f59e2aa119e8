package com.obsabex.oa.app.org

import androidx.appcompat.app.AppCompatActivity

// TEMPORARY skeleton: the contact picker helper replaces this file.
class ContactPickerActivity : AppCompatActivity()
