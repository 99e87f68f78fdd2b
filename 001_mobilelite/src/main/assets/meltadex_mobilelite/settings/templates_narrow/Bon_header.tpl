[({ALIGN_CENTER})][({FONT_APBDH})]Musterfirma<br>
[({FONT_AP})]Musterstrasse 1<br>
12345 Musterstadt<br>
St.-Nr. 123/456/78901<br>
Tel. 0123 456789<br>
[({ALIGN_LEFT})]
